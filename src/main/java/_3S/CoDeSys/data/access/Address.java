package _3S.CoDeSys.data.access;

/**
 * A runtime address; its toString() prints it.
 */
public interface Address
{
}
