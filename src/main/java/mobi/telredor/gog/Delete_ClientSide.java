/*
 * Empty class with no fields, constructors or methods.
 */
package mobi.telredor.gog;

public class Delete_ClientSide
{
}
