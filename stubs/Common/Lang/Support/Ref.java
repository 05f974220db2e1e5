// Stand-in for a small outside library: a value passed by reference.
package Common.Lang.Support;

public final class Ref<T> {
	public T value;

	public Ref(T value) {
		this.value = value;
	}
}
