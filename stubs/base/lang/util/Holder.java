// Stand-in for a small outside library: a value passed by reference.
package base.lang.util;

public final class Holder<T> {
	public T value;

	public Holder(T value) {
		this.value = value;
	}
}
