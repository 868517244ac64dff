/*
 * A GLSurfaceView that serves as its own renderer: onSurfaceChanged sets the viewport to the full
 * surface, and onDrawFrame clears the color buffer on every frame. The application, the social
 * interface and the internetAvailable flag are only stored here, for other code to read.
 */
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

    AppGLSurfaceView(BaseApplication application, SocialInterface socialInterface)
    {
        super(application);
        this.application = application;
        this.socialInterface = socialInterface;
        // setRenderer starts the GL thread, so it comes after the fields are assigned. It may be
        // called only once for each view.
        setRenderer(this);
    }

    void setInternetAvailable(boolean internetAvailable)
    {
        this.internetAvailable = internetAvailable;
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height)
    {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public final void onDrawFrame(GL10 gl)
    {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }
}
