package dralavan.nog_sdk_for.dralavan;

/**
 * Told when the stored user passed the server's login check.
 */
public interface LoginListener {
    void onLogin();
}
