/*
 * Holds one fixed public key string, assigned once in the object's init block and readable
 * anywhere but writable only from inside this object.
 */
package ru.midavel.crypto

object PublicKeyHolder {

    var publicKey: String = ""
        private set

    init {
        publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAi213XLdn1TdNMijjM6lCujaEPqKpu0wQRP2ZOmHOD8tX5ZuSDL/23ofCOpuFaBf1BDyR/Mf9tKhdVm9h3Rjq7uaCzXAwEqDX4uZLrSgaSgl4xL8nLKe5Dgga2vfzlaJ/4bYKm4pAMJQCwb7EqDmA0upj5ogAc0u5c2ERqzWrMKFuuX6sUmyiTdNBELMmpUrwhF/BGNMfOMDjzdl2hnH/BnQfVAUB3v6Kj2f8Pa+iBU4P09YjgfGYF5YAUf8TFXQVwvD4/nhWndQafcs9Hq3jc6fIHAKyqQZN4lgqMNI7oVbSrmYli24Wd8W56helHppdtjJ8sGOJ2vM7qtqo6vQJ/QIDAQAB"
    }
}
