/*
 * Global slots for each form's saved state; each is null until a form stores one.
 */
package `in`.co.obtato.piping.calculators

object PipingCalFormsData {
    internal var pwtcFormStatus: PWTCFormStatus? = null
    internal var adpcFormStatus: ADPCFormStatus? = null
}
