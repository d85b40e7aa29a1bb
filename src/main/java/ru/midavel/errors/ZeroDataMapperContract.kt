/*
 * Declares an empty marker interface implemented by ZeroDataMapper.
 */
package ru.midavel.errors

interface ZeroDataMapperContract
