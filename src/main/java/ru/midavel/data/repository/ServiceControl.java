/*
 * Lifecycle contract with two calls, start and stop, taking no arguments and returning nothing.
 */
package ru.midavel.data.repository;

public interface ServiceControl
{
	
	void start();
	
	void stop();
	
}
