package com.cytevan.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.StreamCorruptedException;

/**
 * A special ObjectInputStream that loads a class based on a specified ClassLoader rather than the system
 * default ClassLoader.
 */
class ClassLoaderObjectInputStream extends ObjectInputStream {

	/** The ClassLoader used by this ObjectInputStream */
	private final ClassLoader loader;

	/**
	 * <p>
	 * Constructeur
	 * </p>
	 * 
	 * @param in
	 *            L'inputStream à utiliser.
	 * @param loader
	 *            Le ClassLoader à utiliser pour charger les classes
	 */
	ClassLoaderObjectInputStream(InputStream in, ClassLoader loader)
			throws StreamCorruptedException, IOException {
		// The superclass constructor reads the stream header at once. It blocks until the header
		// arrives and throws StreamCorruptedException if the header is invalid.
		super(in);
		this.loader = loader;
	}

	/*
	 * @see java.io.ObjectInputStream#resolveClass(java.io.ObjectStreamClass)
	 */
	@Override
	public Class<?> resolveClass(ObjectStreamClass classDesc) throws IOException, ClassNotFoundException {
		// Looks the class up by name through the given loader. Passing false loads it without
		// running its static initializers.
		Class<?> clazz = Class.forName(classDesc.getName(), false, loader);
		return (clazz == null ? super.resolveClass(classDesc) : clazz);
	}
}
