package app.ui.binding;

import androidx.viewbinding.ViewBinding;

/** A view binding whose root is the layout's own root view. */
public interface RootViewBinding extends ViewBinding {}
