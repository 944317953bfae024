// Stand-in for the Facebook SDK's graph response: the answer itself is the JSONObject handed beside it.
package com.facebook;

public class GraphResponse {
}
