/*
 * Base for time-driven motion. A Handler delivers tick messages to the subclass's onTick, and
 * updatePosition integrates constant-acceleration motion from the fields.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class MotionAnimator
{
    class AnimHandler extends Handler
    {

        public void handleMessage(Message message)
        {
            switch(message.what)
            {
            default:
                return;

            // Only MSG_TICK reaches onTick; any other message code is ignored.
            case MSG_TICK:
                onTick();
                break;
            }
        }

        private AnimHandler()
        {
        }

    }


    /**
     * 16 ms per frame is roughly 60 frames per second.
     */
    protected static final int FRAME_DELAY_MS = 16;
    protected static final int MSG_TICK = 1000;
    protected float acceleration;
    protected final Handler handler = new AnimHandler();
    protected long lastTime;
    protected float position;
    protected boolean running = false;
    protected long startTime;
    protected float velocity;

    public MotionAnimator()
    {
    }

    protected abstract void onScroll(float f);

    protected abstract void onTick();

    public void setRunning(boolean flag)
    {
        running = flag;
    }

    public boolean isRunning()
    {
        return running;
    }

    // Advances position and velocity by the time elapsed since the last update
    protected void updatePosition()
    {
        // lastTime must already hold an uptimeMillis value. Its default of 0 would treat the whole
        // device uptime as elapsed.
        long l = SystemClock.uptimeMillis();
        float f = (l - lastTime) / 1000F;
        float f1 = position;
        float f2 = velocity;
        float f3 = acceleration;
        // The old velocity f2 is used here, so position must be updated before velocity. With
        // v=100, a=-50 and 16 ms elapsed (f=0.016), position grows by 1.6-0.0064=1.5936 and
        // velocity becomes 99.2.
        position = f1 + f2 * f + 0.5F * f3 * f * f;
        velocity = f3 * f + f2;
        lastTime = l;
    }
}
