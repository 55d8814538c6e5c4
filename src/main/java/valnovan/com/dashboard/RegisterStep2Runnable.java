/*
 * Wraps the form's setupManagerTypes call so it can be passed wherever a Runnable is expected.
 */
package valnovan.com.dashboard;

class RegisterStep2Runnable implements Runnable {
    final FormRegisterStep2 owner;

    RegisterStep2Runnable(FormRegisterStep2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setupManagerTypes();
    }
}
