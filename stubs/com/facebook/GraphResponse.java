// Stand-in for the Facebook SDK's com.facebook.GraphResponse (not served here).
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
