// Stand-in for the account SDK's base settings; saving login records is on unless the system
// property "account.save" is "false".
package account.sdk.base.core;

public class AccountConfig {
    private static final AccountConfig instance = new AccountConfig();

    public static AccountConfig getInstance() {
        return instance;
    }

    public boolean isSaveEnabled() {
        return !"false".equals(System.getProperty("account.save"));
    }
}
