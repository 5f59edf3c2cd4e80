/*
 * Pairs a BaseMenuProvider subclass with a Factories.NamedFactory that builds it, so code holding
 * the factory can create instances and read their name without naming the class directly.
 */
package ssh.keys;

import abbi.io.abbisdk.r0_2;

import factory.Factories;

import logging.Logger2;

import provider.BaseMenuProvider;

public final class OpenSshKeyProvider extends BaseMenuProvider {

	/**
	 * Builds a fresh provider on every create call; its name comes from r0_2.keyFormatName(3).
	 */
	public static final class Factory implements Factories.NamedFactory<Object> {
		@Override
		public final Object create() {
			return new OpenSshKeyProvider();
		}

		@Override
		public final String getName() {
			return r0_2.keyFormatName(3);
		}
	}

	public OpenSshKeyProvider() {
		Logger2.forClass(OpenSshKeyProvider.class);
	}

	static {
        Logger2.forClass(OpenSshKeyProvider.class);
        "openssh-key-v1\0".getBytes();
    }
}
