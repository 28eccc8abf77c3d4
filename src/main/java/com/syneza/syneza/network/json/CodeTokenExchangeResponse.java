/*
 * Gson target that adds a customerToken string to the shared status fields; the token is null when
 * the reply omits it.
 */
package com.syneza.syneza.network.json;

public final class CodeTokenExchangeResponse extends BaseResponse {
    private String customerToken;

    public final String getCustomerToken() {
        return customerToken;
    }

    public final void setCustomerToken(String customerToken) {
        this.customerToken = customerToken;
    }

}
