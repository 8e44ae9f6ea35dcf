package com.caldedor.mildred.provider;

/**
 * Called with no arguments after each change to the remote operation queue made through this
 * manager.
 */
public interface ContentManagerImpl$RemoteOperationChangeListener {
		void onChange();
	}
