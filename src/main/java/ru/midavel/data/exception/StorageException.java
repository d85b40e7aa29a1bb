/*
 * Unchecked exception that adds no members, so it has only the implicit no-argument constructor.
 */
package ru.midavel.data.exception;

public class StorageException extends RuntimeException
{
	
}
