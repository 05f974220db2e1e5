package _3S.CoDeSys.data.address.info;

/**
 * A variable an address info refers to.
 */
public interface AddressVariable
{
}
