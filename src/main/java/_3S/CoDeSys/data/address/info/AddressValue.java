package _3S.CoDeSys.data.address.info;

/**
 * The value of an {@link AddressVariable} in a context.
 */
public interface AddressValue
{
}
