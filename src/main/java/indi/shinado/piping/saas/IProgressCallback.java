/*
 * An empty interface; ISFile.save takes one beside its result callback.
 */
package indi.shinado.piping.saas;

public interface IProgressCallback {
}
