package app.platform.core.internal.syntax.internal.util.core.lambdas

import app.platform.core.internal.syntax.model.ConcreteElement
import app.platform.core.internal.syntax.model.Element

// Hands the receiver back unchanged, typed as its base type.
val receiverIdentity: ConcreteElement.() -> Element = { this }
