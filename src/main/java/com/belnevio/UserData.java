/*
 * Gson target for the SdkSetUserData JSON, of which only userId is mapped.
 */
package com.belnevio;

public class UserData {

    public String userId;
}
