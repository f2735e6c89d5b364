package `in`.co.obtato.feelcom

/**
 * Build flavour: this is the free build. proVersion is only ever changed by a test.
 */
object FreePaid {
    /**
     * AppTest resets this to false before every test.
     */
    var proVersion = false

    /** Store package of the running flavour. */
    val packageName: String
        get() = if (proVersion) "in.co.obtato.pipethicknessadfree" else "in.co.obtato.pipethickness"
}
