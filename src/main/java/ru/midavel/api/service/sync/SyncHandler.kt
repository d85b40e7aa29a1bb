/*
 * Declares a member-less interface; implementers need provide no methods here.
 */
package ru.midavel.api.service.sync

interface SyncHandler
