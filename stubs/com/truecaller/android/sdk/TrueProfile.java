// Stand-in for the Truecaller SDK's com.truecaller.android.sdk.TrueProfile (not served here): the
// profile a Truecaller user shares.
package com.truecaller.android.sdk;

public class TrueProfile {
    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String email;
    public String zipcode;
    public String gender;
    public String avatarUrl;
    public String countryCode;
}
