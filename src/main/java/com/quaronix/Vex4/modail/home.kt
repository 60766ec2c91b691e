/*
 * Declares an empty class named home, with no members or behavior.
 */
package com.quaronix.Vex4.modail

class home
