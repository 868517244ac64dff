package com.garritro;

/**
 * The game's link to social services. It only holds the application; the view keeps it for the
 * engine.
 */
final class SocialInterface
{
    final BaseApplication application;

    SocialInterface(BaseApplication application)
    {
        this.application = application;
    }
}
