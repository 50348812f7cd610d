/*
 * Scans an ELF file's string-table sections for any of a set of byte patterns and returns the
 * lookup result of the first table that matches, or -1. findSymbol parses the ELF header to learn
 * word size and byte order, which the read helpers then use through shared fields. It then walks
 * the section header table to collect string tables and hands each one to PatternReader. Because
 * the open file and format flags live in instance fields, an instance serves one call at a time.
 */
package app.bridge;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ElfSymbolFinder
{
    /**
     * Section type value for a string table (SHT_STRTAB in the ELF specification).
     */
    public static final int STRTAB_TYPE = 3;

    private RandomAccessFile file;

    /**
     * Set from the header's class byte; decides whether readAddress reads 8 or 4 bytes.
     */
    private boolean is64Bit;

    /**
     * Set from the header's data byte; when false every multi-byte read is byte-swapped, since
     * RandomAccessFile reads big-endian.
     */
    private boolean bigEndian;

    /**
     * Returns -1 when the file is not ELF, the version byte is not 1, no table matches, or
     * anything is thrown; otherwise returns the first non -1 result of PatternReader.lookup.
     */
    public int findSymbol( File f, ByteArrayKey[] k )
    {
        try ( BufferedRandomAccessFile rf = new BufferedRandomAccessFile( f ) )
        {
            this.file = rf;

            if ( !this.checkElfMagic()
                )
            {
                return -1;
            }

            // EI_CLASS: 2 means 64-bit
            this.is64Bit =
                ( this.file.read() == 2 
                );
            // EI_DATA: 2 means big-endian
            this.bigEndian =
                ( this.file.read() == 2
                );

            // This is EI_VERSION in the ELF identification, and only version 1 is accepted.
            int encoding =
                this.file.read();

            if ( encoding != 1
                )
            {
                return -1;
            }

            // skip irrelevant fields of the ELF header
            this.file.read();
            // Skips the rest of the 16-byte identification, then e_type, e_machine, e_version,
            // e_entry and e_phoff. The address widths follow is64Bit, so the class byte must be
            // read first.
            this.readBytes( 8 );
            this.readShortOrdered();
            this.readShortOrdered();
            this.readBytes( 4 );
            this.readAddress();
            this.readAddress();

            long shoff =
                this.readAddress();
            // Skips e_flags, then e_ehsize, e_phentsize, e_phnum and e_shentsize; entries are read
            // below with the standard section header layout.
            this.readIntOrdered();

            this.readShortOrdered();
            this.readShortOrdered();
            this.readShortOrdered();
            this.readShortOrdered();

            short shnum =
                this.readShortOrdered();
            short shentstrndx =
                this.readShortOrdered();
            // Each loop iteration consumes exactly one header (40 bytes for 32-bit, 64 for
            // 64-bit), so the pointer stays on the start of the next one.
            this.file.seek( shoff );

            // section offset -> section size
            Map<Long, Long> links =
                new TreeMap<>();

            for ( int sh_i = 0; sh_i < shnum; sh_i++
                )
            {
                this.readIntOrdered();
                int sh_type =
                    this.readIntOrdered();
                this.readAddress();
                this.readAddress();
                long sh_offset =
                    this.readAddress();
                long sh_size =
                    this.readAddress();
                this.readIntOrdered();
                this.readIntOrdered();
                this.readAddress();
                this.readAddress();

                // The table at index e_shstrndx holds section names, so it is left out and only
                // other string tables are searched.
                if ( sh_type != STRTAB_TYPE
                         || sh_i == shentstrndx
                     )
                {
                    continue;
                }

                // The TreeMap orders tables by file offset, so they are searched in ascending
                // position; two headers with the same offset keep only the later size.
                links.put( sh_offset, sh_size );
            }

            /* check all the .strtab sections to see if they
             * contain symbols */
            Iterator<Map.Entry<Long, Long>> link_it =
                links.entrySet().iterator();
            // Built once from the keys and reused for every table.
            int[][] indices =
                PatternReader.buildIndex( k );

            while ( link_it.hasNext()
                 )
            {
                Map.Entry<Long, Long> link =
                    link_it.next();
                long mark =
                    this.file.getFilePointer();

                // Positions the file at the table's start before lookup reads it, with the table
                // size passed as the limit.
                this.file.seek( link.getKey() );

                int ret =
                    PatternReader.lookup( this.file, k, indices, link.getValue() );

                if ( ret != -1
                     )
                {
                    return ret;
                }

                // Restores the position saved before the lookup, just past the section header
                // table.
                this.file.seek( mark );
            }

            return -1;
        }
        catch ( Throwable t )
        {
            // Any failure, including EOF on a truncated file, is reported as no match.
            return -1;
        }
        finally
        {
            // Drops the reference to the closed file so later helper calls cannot reach it.
            this.file =
                null;
        }
    }

    private byte[] readBytes( int length )
        throws IOException
    {
        byte[] bytes =
            new byte[ length ];

        this.file.read( bytes );

        return bytes;
    }

    private boolean checkElfMagic()
        throws IOException
    {
        byte[] magic =
            new byte[ 0x04
                    ];

        int n =
            this.file.read( magic );

        // A file shorter than four bytes is not ELF.
        if ( n != 0x04
            )
        {
            return false;
        }

        return magic[ 0 ] == 0x7f
            && magic[ 1 ] == 'E'
            && magic[ 2 ] == 'L'
            && magic[ 3 ] == 'F';
    }

    private long readAddress()
        throws IOException
    {
        if ( this.is64Bit
            )
        {
            return this.readLongOrdered();
        }
        else
        {
            return this.readIntOrdered();
        }
    }

    private long readLongOrdered()
        throws IOException
    {
        long val =
            this.file.readLong();

        if ( this.bigEndian
            )
        {
            return val;
        }

        // Example: bytes 01 00 00 00 00 00 00 00 read as 0x0100000000000000 become 1 after the
        // swap.
        return this.swapLong( val
                            );
    }

    private int readIntOrdered()
        throws IOException
    {
        int val =
            this.file.readInt();

        if ( !this.bigEndian
        )
        {
            val = this.swapInt( val
                              );
        }

        return val;
    }

    private short readShortOrdered()
        throws IOException
    {
        short val =
            this.file.readShort();

        if ( this.bigEndian
            )
        {
            return val;
        }

        return this.swapShort( val
                             );
    }

    private short swapShort( short val
                           )
    {
        // Example: 0x1234 becomes 0x3412. The mask drops the sign bits that >>> on the promoted
        // int would otherwise carry into the low byte.
        return (short) ( ( val <<
                                                              8
                                                              ) |
                            ( ( val >>>
                                                                8
                                                                ) & 0xFF ) )
                ;
    }

    private int swapInt( int val
                       )
    {
        int shorts =
            this.swapShort( (short) val
                          );

        // Swaps each half and exchanges them, so 0x11223344 becomes 0x44332211. The 0xFFFF mask
        // keeps the sign-extended low half from overwriting the high half.
        return ( shorts << 16 ) |
                ( this.swapShort( (short) ( val >>>
                                                              16
                                                              ) ) & 0xFFFF ) ;
    }

    private long swapLong( long val
                         )
    {
        long ints =
            this.swapInt( (int) val
                        );

        // The 0xFFFFFFFFL mask does the same job here, so 0x1122334455667788 becomes
        // 0x8877665544332211.
        return ( ints <<
                     32 ) |
                 ( this.swapInt( (int) ( val >>>
                                             32
                                       ) ) & 0xFFFFFFFFL ) 
                ;
    }
}
