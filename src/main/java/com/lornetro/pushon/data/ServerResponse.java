/*
 * Holds the items Gson fills from the response key of the JSON body. RemoteRepository reads only
 * the first of them.
 */
package com.lornetro.pushon.data;

import java.util.ArrayList;
import java.util.List;

public class ServerResponse {

    //getter and setter methods

    private List<ServerResponseItem> response = new ArrayList<>();

    public void citrus() {
    }

    public List<ServerResponseItem> getResponse() {
        return response;
    }

    public void setResponse(List<ServerResponseItem> response) {
        this.response = response;
    }
}
