package ru.midavel.data.estimate.contact

/** A contact as the subcontractor screens name it: the contact with its id. */
typealias UserContact = ru.midavel.estimate.contact.ContactWithId
