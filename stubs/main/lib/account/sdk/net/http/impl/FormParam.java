// Stand-in for the account SDK's form field (name and value) of a POST.
package lib.account.sdk.net.http.impl;

public class FormParam {
    private final String name;
    private final String value;

    public FormParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
