// Stand-in for a small outside library: a value passed by reference.
package common.lang.ref;

public final class Holder<T> {
	public T value;

	public Holder(T value) {
		this.value = value;
	}
}
