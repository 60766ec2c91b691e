/*
 * Holds the endpoint URL that homeActivity requests its button data from.
 */
package com.quaronix.Vex4

object Settings {
    var scrbt = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?action=user"
}
