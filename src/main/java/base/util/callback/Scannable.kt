package base.util.callback

/** A page that scans for items of type T. */
interface Scannable<T>
