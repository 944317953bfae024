/*
 * Volley error callback that holds an FcmRegistrar; on a failed request it only assembles an
 * "Error = " text from the error message, with no retry and no change of state.
 */
package com.valdator;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorLogListener implements Response.ErrorListener {
    final FcmRegistrar owner;

    ErrorLogListener(final FcmRegistrar owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        new StringBuilder("Error = ").append(error.getMessage());
    }
}
