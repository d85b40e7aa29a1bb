/*
 * Wraps a list of Attachment values into one object, which StatePrefs stores as JSON through Gson.
 */
package ru.midavel.data.attachments

class AttachmentList(val attachments: List<Attachment>)
