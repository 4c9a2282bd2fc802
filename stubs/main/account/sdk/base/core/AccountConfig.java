// Stand-in for the account SDK's base settings: saving login records is on, as the app ships it.
package account.sdk.base.core;

public class AccountConfig {
    private static final AccountConfig instance = new AccountConfig();

    public static AccountConfig getInstance() {
        return instance;
    }

    public boolean isSaveEnabled() {
        return true;
    }
}
