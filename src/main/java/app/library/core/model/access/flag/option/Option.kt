package app.library.core.model.access.flag.option

sealed class Option {
    abstract fun value(): Int

    object Empty : Option() {
        override fun value(): Int = 0
    }

    object Masked : Option() {

        /** Bits of `first()` that are set in neither `second()` nor `third()`. */
        @JvmField
        val mask: Int =
            FlagState.state.run { (first() and (second() or third()).inv()) }

        /**
         * Fixed when Masked is first loaded; later FlagState changes are not reflected.
         */
        override fun value(): Int = mask
    }

    /**
     * Prints just "Empty" or "Masked".
     */
    override fun toString(): String = this.javaClass.simpleName

}
