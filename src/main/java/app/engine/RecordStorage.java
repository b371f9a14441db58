/*
 * Saves and loads game data in MIDP record stores, one store per name. Values are written with
 * DataOutputStream into a byte array. That array is added as the first record when the store is
 * empty and otherwise written over record 1. Record 1 is read back with DataInputStream in the
 * same order. Each method opens the store it needs and closes it before returning. Failures are
 * printed and turned into a false result or left-over default values rather than thrown.
 */
package app.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import app.screen.GameData;

public class RecordStorage  
{
    public RecordStore store = null;   //定义操作记录库指针
    
    public RecordStorage()
    {
    }
    
    /**
     *   功能:这个函数通过一个字符串参数创建并打开一个记录库
     *   参数:String name -- 记录库名字
     *   返回值:尝试打开记录库，成功返回操作的实例，失败返回null
     */
    public RecordStore openStore(String name)
    {
        RecordStore rs = null;
        // Record store names may be at most 32 characters, so a longer name gets null without any
        // call, and the caller then fails inside its own try block.
        if(name.length()>32)
            return null;
        try
        {
            // Passing true creates the store when it does not exist yet; any failure is printed
            // and null is returned.
            rs = RecordStore.openRecordStore(name,true);
        }
        catch(Exception e)
        {
            System.out.println("创建数据库错误："+e.getMessage());
        }
        return rs;
    }
        
    
    public boolean saveInts(int f, int l,String name)
    {
        boolean ok=true;
        RecordStore rs=this.openStore(name);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new  DataOutputStream(baos);
        try
        {
            // The record is 8 bytes: f and then l, each a 4-byte big-endian int, which loadInts
            // reads back in that order.
            dos.writeInt(f);
            dos.writeInt(l);
            byte[] bytes = baos.toByteArray();
            // Adding only to an empty store and otherwise overwriting record 1 keeps one saved
            // record per store.
            if(rs.getNumRecords()==0)
            {
                rs.addRecord(bytes,0,bytes.length);
            }
            else
            {
                rs.setRecord(1,bytes,0,bytes.length);
            }
            dos.close();
            baos.close();
            rs.closeRecordStore();
        }
        catch(Exception e)
        {
            // Also reached when openStore returned null. The close below then throws as well and
            // is swallowed, and false is returned.
            ok=false;
    		System.out.println("aaaaaaaa");
            try{rs.closeRecordStore();}
            catch(Exception err){System.out.println("dafdsfasdf:");};
        }
        return ok;
    }

    /**
     * Field order and types here must match loadGame exactly. Ints take 4 bytes and booleans 1
     * byte. With 5 levels, 4 area flags, a 4x8 grid and 25 hero states the record is
     * 4+20+4+32+100+4 = 164 bytes.
     */
    public boolean saveGame(GameData stage){
        boolean ok=true;
        // Fixed store name, the same one that loadGame reads.
        RecordStore rs=this.openStore("sjmGame");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new  DataOutputStream(baos);
        try
        {
            dos.writeInt(stage.area);
            for(int i=0;i<stage.levels.length;i++){
            	dos.writeInt(stage.levels[i]);
            }
            for(int i=0;i<stage.unlocked.length;i++){
            	dos.writeBoolean(stage.unlocked[i]);
            }
            for(int i=0;i<stage.grid.length;i++){
            	// The grid is written row by row, using each row's own length. loadGame therefore
            	// needs a GameData whose arrays have the same shapes as the one that was saved.
            	for(int j=0;j<stage.grid[i].length;j++){
                	dos.writeBoolean(stage.grid[i][j]);
            	}
            }
            for(int i=0;i<stage.heroStates.length;i++){
            	dos.writeInt(stage.heroStates[i]);
            }
            dos.writeInt(stage.coins);
            
            byte[] bytes = baos.toByteArray();
            if(rs.getNumRecords()==0)
            {
                rs.addRecord(bytes,0,bytes.length);
            }
            else
            {
                rs.setRecord(1,bytes,0,bytes.length);
            }
            dos.close();
            baos.close();
            rs.closeRecordStore();
        }
        catch(Exception e)
        {
            ok=false;
    		System.out.println("aaaaaaaa");
            try{rs.closeRecordStore();}
            catch(Exception err){System.out.println("dafdsfasdf:");};
        }
        return ok;
    }
    
    // 函数功能:删除存储在本地设备中的数据库
    public boolean deleteStore(String name)
    {
        try{
            // Returns false if the store does not exist or is still open.
            RecordStore.deleteRecordStore(name);
            return true;
        }
        catch(Exception e)
        {
            return false;
        }
    }
    
    /**
     *   功能:查询是否已经存储有选项纪录
     */
    public boolean hasRecords(String strRs)
	{
		// Changed only after getNumRecords succeeds, so any exception leaves the answer true.
		// Opening the store also creates an empty one when none exists.
		boolean isRecord = true;
        try
        {
                RecordStore rs=this.openStore(strRs);
                int ok = rs.getNumRecords();
                if(ok > 0)	isRecord = true;
                else	isRecord = false;
                rs.closeRecordStore();
        }
        catch(Exception e)
        {
                System.out.println("error");
        }
            
        return isRecord;		
	}
    
    
    //读取记录
    //步骤1：getRecord(1):从RMS中读取记录
    //步骤2：new ByteArrayInputStream(buffer):产生ByteArrayInputStream对象bais，通过几个readX方法，读取DataOutputStream写出的二进制字节流
    public int[] loadInts(String name)
    {
        RecordStore rs=null;
        byte[] buffer=null;
        DataInputStream dis=null;
        // Stays {0, 0} when there is no record 1 or a read fails, since getRecord and readInt
        // throw into the catch below.
        int[] grade=new int[2];
        try
        {
            rs=this.openStore(name);
            buffer=rs.getRecord(1);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            dis = new DataInputStream(bais);
            grade[0]=dis.readInt();
            grade[1]=dis.readInt();
            dis.close();
            rs.closeRecordStore();
        }
        catch(Exception e)
        {
    		System.out.println("bbbbb:");
            try{rs.closeRecordStore();}
            catch(Exception err){System.out.println("dafdsfasdf:");};
            ;
        }
        return grade;
    }
    
    //读取记录
    //步骤1：getRecord(1):从RMS中读取记录
    //步骤2：new ByteArrayInputStream(buffer):产生ByteArrayInputStream对象bais，通过几个readX方法，读取DataOutputStream写出的二进制字节流
    public void loadGame(GameData stage)
    {
        RecordStore rs=null;
        byte[] buffer=null;
        DataInputStream dis=null;
        try
        {
            // A record shorter than expected throws EOFException part way through. Fields read
            // before that point keep the loaded values, and later fields keep their old values.
            rs=this.openStore("sjmGame");
            buffer=rs.getRecord(1);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            dis = new DataInputStream(bais);
            stage.area=dis.readInt(); 
            for(int i=0;i<stage.levels.length;i++){
            	stage.levels[i]=dis.readInt();
            }
            for(int i=0;i<stage.unlocked.length;i++){
            	stage.unlocked[i]=dis.readBoolean();
            }
            for(int i=0;i<stage.grid.length;i++){
            	for(int j=0;j<stage.grid[i].length;j++){
            		stage.grid[i][j]=dis.readBoolean();
            	}
            }
            for(int i=0;i<stage.heroStates.length;i++){
            	stage.heroStates[i]=dis.readInt();
            }
            stage.coins=dis.readInt();
            dis.close();
            rs.closeRecordStore();
        }
        catch(Exception e)
        {
    		e.printStackTrace();
            try{rs.closeRecordStore();}
            catch(Exception err){
            	System.out.println("dafdsfasdf:");
            	};
            ;
        }
    }
}
