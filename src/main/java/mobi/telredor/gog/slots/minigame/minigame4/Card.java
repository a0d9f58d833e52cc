/*
 * Pairs a card's position with its id; both fields are public and mutable.
 */
package mobi.telredor.gog.slots.minigame.minigame4;

class Card
{
    public int position;
    public int id;

    public Card(int position, int id)
    {
        this.position = position;
        this.id = id;
    }
}
