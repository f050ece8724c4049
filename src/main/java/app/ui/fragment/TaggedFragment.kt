package app.ui.fragment

import androidx.fragment.app.Fragment

open class TaggedFragment(
    fragmentTag: String
) : Fragment() {

    // Has no body of its own and always throws.
    open fun createContentView() {
        throw NullPointerException()
    }

    open fun 奥术上来肯德基77() {
        // Runs after super; subclasses must override createContentView or this throws.
        createContentView()
    }

}
