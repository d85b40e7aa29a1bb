/*
 * Exposes a ChatController's documentAttachmentPresenter as a property reference with no
 * arguments. Its get reads the property from the wrapped receiver, while the other overrides
 * report its name, owning class and getter signature.
 */
package ru.midavel.controller.estimate.chat

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

private class DocumentAttachmentPresenterReference(
  controller: ChatController
) : PropertyReference0(controller) {
  override fun get(): Any? {
    return (receiver as ChatController).documentAttachmentPresenter
  }

  override val name: String
    get() = "documentAttachmentPresenter"

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(ChatController::class.java)
  }

  override fun getSignature(): String {
    return "getDocumentAttachmentPresenter()Lru/midavel/presenter/estimate/chat/DocumentAttachmentPresenter;"
  }
}
