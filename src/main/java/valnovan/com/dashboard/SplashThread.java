package valnovan.com.dashboard;

class SplashThread extends Thread {

    final SplashScreen screen;
     SplashThread(SplashScreen s)
     {
         super();
         screen = s;
     }

    @Override
    public void run() {
        try {
            synchronized (this) {
                // Waits up to 3 seconds. An interrupt cuts the wait short, but the splash still
                // closes and moves on.
                this.wait(3000);
            }
        } catch (InterruptedException ex) {
        }

        // Back, or a recreated splash, has already ended this one: it opens nothing.
        if (screen.isFinishing() || screen.isDestroyed())
            return;
        screen.finish();
        screen.navigateNext();
    }
}
