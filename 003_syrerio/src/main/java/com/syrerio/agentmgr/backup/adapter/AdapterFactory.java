package com.syrerio.agentmgr.backup.adapter;

import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;

/**
 * AdapterFactory creates the {@link BackupAdapter} instances; the concrete
 * factory is chosen by class name.
 */
public abstract class AdapterFactory {
    /**
     * Source class passed to the trace calls below.
     */
    private static final Class CLASS = AdapterFactory.class;

    private static AdapterFactory instance;

    /**
     * Gets an instance of the backup adapter.
     *
     * @param pRootPath the argument passed to the adapter implementation.
     * @return a backup adapter that is capable to transform the backup information.
     */
    public abstract BackupAdapter getBackupAdapter(String pRootPath);

    /**
     * Gets an instance of the adapter factory implemented with passed class name. Once
     * created, the same instance is always returned.
     *
     * @param pClassName the fully qualified name of the adapter factory.
     * @return an instance of the backup adapter factory.
     */
    public static synchronized AdapterFactory getInstance(String pClassName) {
        String methodName = "getInstance";

        // Only the first successful call creates the instance. Later calls return it and ignore
        // pClassName, even when it names another class. A failed call leaves it null, so the next
        // call tries again.
        if (instance == null) {
            try {
                // The named class needs an accessible no-argument constructor and must extend
                // AdapterFactory, or the cast throws ClassCastException, which is not caught here.
                instance = (AdapterFactory) Class.forName(pClassName).newInstance();
            } catch (InstantiationException ie) {
                Log.logger.trace(TraceType.ENTER, Level.FINE, CLASS, methodName,
                                 "Could not instantiate class [" + pClassName + "]",
                                 ie);
                // Each checked failure is traced and then rethrown carrying only the class name,
                // without the cause.
                throw new IllegalArgumentException("Couldn't instantiate [" + pClassName
                                                   + "]");
            } catch (IllegalAccessException iae) {
                Log.logger.trace(TraceType.ENTER, Level.FINE, CLASS, methodName,
                                 "Could not instantiate class [" + pClassName + "]",
                                 iae);
                throw new IllegalArgumentException("Couldn't instantiate [" + pClassName
                                                   + "]");
            } catch (ClassNotFoundException cnfe) {
                Log.logger.trace(TraceType.ENTER, Level.FINE, CLASS, methodName,
                                 "Could not instantiate class [" + pClassName + "]",
                                 cnfe);
                throw new IllegalArgumentException("Couldn't instantiate [" + pClassName
                                                   + "]");
            }
        }

        return instance;
    }
}
