package _3S.CoDeSys.context;

/**
 * The component an address is converted for.
 */
public interface AddressComponent
{
}
