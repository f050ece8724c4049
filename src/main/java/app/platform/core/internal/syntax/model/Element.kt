/*
 * Declares the Element interface and ConcreteElement, an empty class that implements it.
 */
package app.platform.core.internal.syntax.model

interface Element

class ConcreteElement : Element
