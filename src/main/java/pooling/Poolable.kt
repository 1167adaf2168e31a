package pooling

/** An instance that ObjectPool may take back. */
interface Poolable
