/*
 * When executed, passes the owner's frames object to that object's own listener through onUpdate.
 */
package app.core;

class OwnedTask extends AbstractRequest {
  final HttpFrames.Reader owner;

  OwnedTask(HttpFrames.Reader owner, String name, Object... args) {
    super(name, args);
    this.owner = owner;
  }

  @Override
  public void execute() {
    HttpFrames httpFrames = this.owner.frames;
    httpFrames.listener.onUpdate(httpFrames);
  }
}
