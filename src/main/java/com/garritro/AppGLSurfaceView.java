package com.garritro;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The engine's drawing surface. The engine draws; the renderer here only clears each frame.
 */
final class AppGLSurfaceView extends GLSurfaceView
        implements GLSurfaceView.Renderer
{
    final BaseApplication application;
    final SocialInterface socialInterface;
    boolean internetAvailable;

    AppGLSurfaceView(BaseApplication paramBaseApplication, SocialInterface paramSocialInterface)
    {
        super(paramBaseApplication);
        application = paramBaseApplication;
        socialInterface = paramSocialInterface;
        setRenderer(this);
    }

    void setInternetAvailable(boolean paramBoolean)
    {
        internetAvailable = paramBoolean;
    }

    @Override
    public final void onSurfaceCreated(GL10 paramGL10, EGLConfig paramEGLConfig)
    {
    }

    @Override
    public final void onSurfaceChanged(GL10 paramGL10, int paramInt1, int paramInt2)
    {
        paramGL10.glViewport(0, 0, paramInt1, paramInt2);
    }

    @Override
    public final void onDrawFrame(GL10 paramGL10)
    {
        paramGL10.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }
}
