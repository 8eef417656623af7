/*
 * Asks the owner's requestListener about request id; if it answers true, calls frameWriter.reset
 * with CANCEL. When the request is cancelled or last, it removes id from pendingRequests under the
 * owner's lock. An IOException from reset is swallowed and skips the removal.
 */
package app.core;

import java.io.IOException;
import java.util.List;

class RequestCancelTask extends AbstractRequest{
	final HttpFrames owner;
	final int id;
	final List requestHeaders;
	final boolean last;
	RequestCancelTask(HttpFrames owner ,String name,Object[] args,int id,List requestHeaders,boolean last){
		super(name,args);
		this.owner=owner;
		this.id=id;
		this.requestHeaders=requestHeaders;
		this.last=last;
	}
	@Override
	public void execute(){
		boolean cancel=this.owner.requestListener.onRequest(this.id,this.requestHeaders,this.last);
		try{
			if(cancel){
				this.owner.frameWriter.reset(this.id,RequestCallback.CANCEL);
			}
			if(cancel||this.last){
				synchronized(this.owner){
					this.owner.pendingRequests.remove(this.id);
				}
			}
		}
		catch(IOException e){
		}
	}
}
