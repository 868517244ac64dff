/* Stand-in for the profiling SDK's result codes: the ones its requests report. */
package com.dalsalio.TrustDefenderMobile;

enum ResultCode {
    THM_NotYet,
    THM_OK,
    THM_ConfigurationError,
    THM_Connection_Error,
    THM_HostNotFound_Error,
    THM_NetworkTimeout_Error,
    THM_HTTP_Error
}
